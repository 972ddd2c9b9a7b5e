package app.listeners;

/**
 * Adds no members, so it behaves exactly as its superclass.
 */
public final class PlaceholderAdapter extends v4.f_2 {
}
