/*
 * Keeps one shared in-memory LRU cache of ContactAPI objects keyed by string. Callers get the
 * singleton through getInstance and must call initializeCache before adding entries. After that
 * they can add, read, remove or clear entries, all against the same underlying LruCache.
 */
package com.evranix.util.listarray;

import android.support.v4.util.LruCache;

import com.evranix.models.contact.ContactAPI;

public class ContactCache {
      
      private static ContactCache cache;  
      private LruCache<String, ContactAPI> imagesWarehouse;  
      
      /**
       * Lazily creates the single instance on the first call; every later call returns that same
       * object.
       */
      public static ContactCache getInstance() {  
            if(cache == null) {  
                  cache = new ContactCache();  
            }  
            return cache;  
      }  
      
      /**
       * Builds the 100-entry cache only when none exists, so repeated calls keep the current
       * contents. Until this has run, a non-null get or any remove dereferences a null cache.
       */
      public void initializeCache() {  
            if(imagesWarehouse == null) {  
                  imagesWarehouse = new LruCache<String, ContactAPI>(100); //max number of entries
            }  
      }  
      public void addImageToWarehouse(String key, ContactAPI value) {  
            // Skips keys that are already cached, so an existing entry is never replaced; before
            // initialization the add is silently ignored.
            if(imagesWarehouse != null && imagesWarehouse.get(key) == null) {  
                  if(imagesWarehouse.maxSize() == imagesWarehouse.size()-1) {  
                        imagesWarehouse.resize(imagesWarehouse.size()+50); //resizing  
                  }  
                  imagesWarehouse.put(key, value);           
            }  
      }  
      /**
       * A null key short-circuits to null without touching the cache.
       */
      public ContactAPI getImageFromWarehouse(String key) {  
            if(key != null) {  
                  return imagesWarehouse.get(key);  
            }  
            return null;  
      }  
      public void removeImageFromWarehouse(String key) {  
            imagesWarehouse.remove(key);  
      }  
      /**
       * evictAll empties the entries but keeps the cache object, so no second initializeCache call
       * is needed; any exception is swallowed.
       */
      public void clearCache() {  
            try {  
            if (imagesWarehouse != null) {  
                  imagesWarehouse.evictAll();  
            }  
            }catch (Exception e) {
			}
      }  
}
