/*
 * Declares an empty, package-private abstract class with no members.
 */
package com.ixvevio.drawing.opengl;

abstract class GLTextureView$1 {
}
