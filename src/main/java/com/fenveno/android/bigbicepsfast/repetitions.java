/*
 * Holds a repetitions text, defaulting to seven, with a getter and setter, plus a public
 * description string.
 */
package com.fenveno.android.bigbicepsfast;

public class repetitions {

    private String repetitions = "7 repetitions";
    public String description = "jasjijsijaodjadkjsakjdsaadjsanj";

    public String getRepetitions() {
        return repetitions;
    }

    public void setRepetitions(String repetitions) {
        this.repetitions = repetitions;
    }
}
