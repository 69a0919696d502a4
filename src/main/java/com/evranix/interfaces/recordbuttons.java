/*
 * Single no-argument callback for a record button click.
 */
package com.evranix.interfaces;

public interface recordbuttons {

    void onRecordClickviewreddem();
}
