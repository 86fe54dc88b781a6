// Stand-in for material3's ColorSchemeKeyTokens (the roles the text field tokens name).
package unnamed;

public enum ColorRole {
    Primary, OnSurface, Error, OnSurfaceVariant, Outline
}
