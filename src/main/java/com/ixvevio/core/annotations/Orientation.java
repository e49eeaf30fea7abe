/*
 * A final class with an empty body that declares no fields or methods.
 */
package com.ixvevio.core.annotations;

public final class Orientation {
}
