/*
 * Holds two text lines for a list item; only the first can be set, through the constructor or
 * ChangeText1, so getLine2 returns null.
 */
package com.fenveno.android.bigbicepsfast;

public class ExampleItem
{
    private String mLine1;
    private String mLine2;

    public ExampleItem(String line1)
    {
        mLine1 = line1;
    }

    public void ChangeText1 (String text1)
    {
        mLine1 = text1;

    }

    public void text(String text){

    }

    public String getLine1()
    {
        return mLine1;
    }

    public String getLine2()
    {
        return mLine2;
    }
}
