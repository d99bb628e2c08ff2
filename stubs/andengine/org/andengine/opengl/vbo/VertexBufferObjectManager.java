/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.opengl.vbo;

/**
 * Empty here; AndEngine's manager tracks vertex buffers.
 */
public class VertexBufferObjectManager {
}
