/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.evranix.models.Account;

public class unsubcription {
}
