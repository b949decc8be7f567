// Compile-only stand-in for the androidx appcompat menu builder that only unreachable code names.
package menu;

public class SupportMenuBuilder {
}
