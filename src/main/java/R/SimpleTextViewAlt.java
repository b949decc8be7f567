package R;

import L.A_2;

/**
 * A second final subclass of A_2 that adds no members either.
 */
public final class SimpleTextViewAlt extends A_2 {
}
