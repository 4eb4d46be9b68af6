package com.eldetix;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * @param index item index
     * @return item 
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length.
     * @return maximum item length
     */
    public int getMaximumLength();
}
