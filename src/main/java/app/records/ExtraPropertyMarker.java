/*
 * Annotation type that carries Firebase's ExtraProperty meta-annotation and declares no elements.
 */
package app.records;

import com.google.firebase.encoders.annotations.ExtraProperty;

@ExtraProperty
public @interface ExtraPropertyMarker {
}
