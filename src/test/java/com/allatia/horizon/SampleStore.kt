package com.allatia.horizon

import com.google.firebase.firestore.FirebaseFirestore

/** A fresh Firestore stand-in holding seed/horizon.json, the sample data that the README's start command reads. */
fun sampleStore(): FirebaseFirestore {
    FirebaseFirestore.getInstance().terminate()
    System.setProperty(FirebaseFirestore.SEED_PROPERTY, "seed/horizon.json")
    return FirebaseFirestore.getInstance().also { System.clearProperty(FirebaseFirestore.SEED_PROPERTY) }
}
