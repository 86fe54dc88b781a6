// Stand-in for material3's ColorSchemeKeyTokens (the roles the text field tokens name).
package unnamed;

public enum ColorSchemeKeyTokens {
    Primary, OnSurface, Error, OnSurfaceVariant, Outline
}
