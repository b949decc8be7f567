/*
 * Value key made from a caller-given tag plus the name and code copied out of an AccountInfo.
 * Equality and hashing use only those three strings.
 */
package app.model;

import account.AccountInfo;

import java.io.Serializable;

public final class AccountKey implements Serializable {
    /**
     * Transient, so it is null after deserialization while tag, label and code are kept.
     */
    public final transient AccountInfo source;
    public final String tag;
    public final String label;
    public final String code;

    /**
     * source must be non-null, because its name and code are read here.
     */
    public AccountKey(final String tag, final AccountInfo source) {
        this.source = source;
        this.tag = tag;
        this.label = source.name;
        this.code = source.code;
    }
    @Override
    public boolean equals(Object obj) {
        // Compares tag, label and code; a null field matches only a null field, and source is
        // ignored.
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            AccountKey params = (AccountKey) obj;

            if (tag != null ? !tag.equals(params.tag) : params.tag != null) {
                return false;
            }

            if (label != null ? !label.equals(params.label) : params.label != null) {
                return false;
            }

            return code != null ? code.equals(params.code) : params.code == null;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields with multiplier 31 and counts null as 0, so keys that are
        // equal also hash alike.
        int result = (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }
}
