/*
 * Declares an empty final subclass that adds no members to its parent.
 */
package flatbuffer;

import L.A_2;

public final class MetadataItem extends A_2 {
}
