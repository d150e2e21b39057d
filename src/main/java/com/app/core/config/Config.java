/*
 * Has no state, so Example tells one instance from another only by reference.
 */
package com.app.core.config;

public class Config {
}
