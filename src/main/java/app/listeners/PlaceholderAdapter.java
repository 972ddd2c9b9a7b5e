/*
 * Adds nothing to DownloadCallback, so it behaves exactly like its parent.
 */
package app.listeners;

public final class PlaceholderAdapter extends app.makeup.ui.DownloadCallback {
}
