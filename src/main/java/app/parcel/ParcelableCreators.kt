package app.parcel

import android.os.Parcelable

/**
 * Reads the static CREATOR field of [T] through reflection.
 */
inline fun <reified T : Parcelable> findCreator(): Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    val creator = T::class.java.getDeclaredField("CREATOR")
        .get(null) as? Parcelable.Creator<T>
    // A CREATOR that is not a Creator fails here. A missing field has already thrown
    // NoSuchFieldException.
    require(creator != null) { "Could not access CREATOR field in class ${T::class.simpleName}" }
    return creator
}
