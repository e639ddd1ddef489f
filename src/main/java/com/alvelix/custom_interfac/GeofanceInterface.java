/*
 * Callback pair reporting either a list of PostDetail results or an error string.
 */
package com.alvelix.custom_interfac;

import com.alvelix.model.geofance.PostDetail;

import java.util.List;

public interface GeofanceInterface {

    void successData(List<PostDetail> postDetails);

    void errorData(String error);
}
