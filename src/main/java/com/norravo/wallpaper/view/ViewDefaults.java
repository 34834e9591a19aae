/*
 * An empty final class with no fields, constructors or methods.
 */
package com.norravo.wallpaper.view;

public final class ViewDefaults {}
