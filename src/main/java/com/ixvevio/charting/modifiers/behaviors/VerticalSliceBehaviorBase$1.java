/*
 * Declares an empty package-private abstract class with no members or behavior.
 */
package com.ixvevio.charting.modifiers.behaviors;

abstract class VerticalSliceBehaviorBase$1 {
}
