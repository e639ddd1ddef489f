/*
 * Callback contract that delivers one BroadCastDetails object to an implementer.
 */
package com.alvelix.custom_interfac;

import com.alvelix.model.broadcastdetails.BroadCastDetails;

public interface BrodcastInterface {
    void getDetails(BroadCastDetails broadCastDetails);
}
