/*
 * Holds one cross-promotion entry that Firebase or Gson can fill and that can be passed around as
 * Serializable; unknown database keys are ignored.
 */
package com.balysv.loop.data.models

import com.google.firebase.database.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@IgnoreExtraProperties
class CrossPromoModel : Serializable {

    @SerializedName("actionUrl")
    var actionUrl: String = ""

    @SerializedName("packageName")
    var packageName: String = ""

    @SerializedName("imageNames")
    var imageNames: String = ""

    /**
     * Stays 1 when the source data has no weight value.
     */
    @SerializedName("weight")
    var weight: Int = 1

}
