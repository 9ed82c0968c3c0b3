/*
 * The ponds list; onPondsSuccess sends an empty list to the view when this object or its list is
 * null.
 */
package com.peltalia.mycity.cfog.entities.ponds;

import java.io.Serializable;
import java.util.List;

/** The user's ponds or farms. */
public class PondResponse implements Serializable {
    private List<Pond> ponds;

    public List<Pond> getPonds() {
        return ponds;
    }
}
