/*
 * Empty public class with no fields or methods.
 */
package com.zenmemex.fragments.dummy;

public class DummyContent {
}
