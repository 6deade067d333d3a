/*
 * Empty class with no fields or methods; nothing here runs.
 */
package com.lorlalor.helper;

public class GoogleApiAdapter {
}
