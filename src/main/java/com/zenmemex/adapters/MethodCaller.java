/*
 * Declares an empty interface with no methods or constants.
 */
package com.zenmemex.adapters;

public interface MethodCaller {
}
