/*
 * Three states of an input field: focused, or unfocused and either empty or not empty.
 */
package unnamed;

public enum InputFieldState {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
