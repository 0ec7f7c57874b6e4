/*
 * Value holder with six lists (background, place, drives, apps, markers, edges), an app row count
 * and an empty flag. equals compares all eight fields in declaration order and stops at the first
 * difference. hashCode folds the fields in through HashCombiner with 31, and toString lists each
 * field by name.
 */
package app.family;

import app.dispatch2.HashCombiner;

import java.util.ArrayList;
import java.util.List;

public final class TrackLayout {
    /**
     * The constructor stores the given lists without copying them, so changing a list afterwards
     * also changes what equals and hashCode return.
     */
    public final ArrayList background;
    public final ArrayList place;
    public final ArrayList drives;
    public final List apps;
    public final ArrayList markers;
    public final ArrayList edges;
    public final int appRows;
    public final boolean empty;

    public TrackLayout(ArrayList background, ArrayList place, ArrayList drives, List apps, ArrayList markers, ArrayList edges, int appRows, boolean empty) {
        this.background = background;
        this.place = place;
        this.drives = drives;
        this.apps = apps;
        this.markers = markers;
        this.edges = edges;
        this.appRows = appRows;
        this.empty = empty;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TrackLayout)) {
            return false;
        } else {
            TrackLayout var2 = (TrackLayout) other;
            // Lists are compared with their own equals. Two layouts are therefore equal when their
            // lists hold equal elements in the same order, even if they are different list
            // objects.
            if (!this.background.equals(var2.background)) {
                return false;
            } else if (!this.place.equals(var2.place)) {
                return false;
            } else if (!this.drives.equals(var2.drives)) {
                return false;
            } else if (!this.apps.equals(var2.apps)) {
                return false;
            } else if (!this.markers.equals(var2.markers)) {
                return false;
            } else if (!this.edges.equals(var2.edges)) {
                return false;
            } else if (this.appRows != var2.appRows) {
                return false;
            } else {
                return this.empty == var2.empty;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash starts from background's hash times 31. HashCombiner then combines place,
        // drives, apps, markers, edges and appRows in declaration order, and Boolean.hashCode of
        // empty is added last.
        int result = this.background.hashCode() * 31;
        int placeHash = HashCombiner.combineList(this.place, result, 31);
        int appsHash = HashCombiner.combineList(this.apps, HashCombiner.combineList(this.drives, placeHash, 31), 31);
        int markersHash = HashCombiner.combineList(this.markers, appsHash, 31);
        int edgesHash = HashCombiner.combineList(this.edges, markersHash, 31);
        int rowsHash = HashCombiner.mixInt(this.appRows, edgesHash, 31);
        return Boolean.hashCode(this.empty) + rowsHash;
    }

    @Override
    public final String toString() {
        return HashCombiner.appendEnd((new StringBuilder("TrackLayout(background=")).append(this.background).append(", place=").append(this.place).append(", drives=").append(this.drives).append(", apps=").append(this.apps).append(", markers=").append(this.markers).append(", edges=").append(this.edges).append(", appRows=").append(this.appRows).append(", empty="), this.empty, ")");
    }
}
