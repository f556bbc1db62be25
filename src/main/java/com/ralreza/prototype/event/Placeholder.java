package com.ralreza.prototype.event;

/**
 * Tells the application that a permission was granted.
 */
public class Placeholder {
}
