// Compile-only stand-in for a library account record that only unreachable code names.
package account;

public class AccountInfo {
    public String name;
    public String code;
}
