/*
 * Status text paired with a colour int, compared by value.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import com.annimon.stream.Objects;

public class StatusData {
    private final String statusText;
    private final int statusColor;

    public StatusData(String statusText, int statusColor) {
        this.statusText = statusText;
        this.statusColor = statusColor;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getStatusColor() {
        return statusColor;
    }

    @Override
    public int hashCode() {
        // Uses both fields, so two instances with the same text and colour are equal and hash
        // alike; statusColor is boxed for Objects.hash and Objects.equals.
        return Objects.hash(statusText, statusColor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StatusData that = (StatusData) o;
        return Objects.equals(statusText, that.statusText) &&
                Objects.equals(statusColor, that.statusColor);
    }
}
