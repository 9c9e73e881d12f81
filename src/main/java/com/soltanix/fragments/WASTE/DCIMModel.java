package com.soltanix.fragments.WASTE;

/**
 * One listed entry; path is what the list shows and what its taps open.
 */
public class DCIMModel {
    /**
     * Public and not final, so a holder can change what the row shows and opens.
     */
    public String path;

    public DCIMModel(String name, String path) {
        this.path = path;
    }
}
