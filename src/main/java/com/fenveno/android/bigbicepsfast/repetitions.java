package com.fenveno.android.bigbicepsfast;

/**
 * Holds one repetition label and a description string. Only the label has an accessor pair.
 */
public class repetitions {

    private String repetittions = "7 repetitions";
    public String description = "jasjijsijaodjadkjsakjdsaadjsanj";

    public String getRepetittions() {
        return repetittions;
    }

    public void setRepetittions(String repetittions) {
        this.repetittions = repetittions;
    }
}
