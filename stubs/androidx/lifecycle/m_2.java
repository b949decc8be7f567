// Compile-only stand-in for the androidx lifecycle state enum (obfuscated m_2) that only unreachable code names.
package androidx.lifecycle;

public enum m_2 {
    INITIALIZED,
    STARTED
}
