/*
 * Gives this installation a stable random identifier, kept in the "com.google.mlkit.internal"
 * shared preferences under "ml_sdk_instance_id". The static component declaration requires
 * MlKitContext and Context and builds instances through InstanceIdFactory.
 */
package app.mlkit.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.UUID;

public final class MlKitInstanceId {

    public static final Component<?> component;
    public final Context context;

    public MlKitInstanceId(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two threads cannot both find the id missing and store different UUIDs.
     */
    public final synchronized String getInstanceId() {
        SharedPreferences preferences = this.context.getSharedPreferences("com.google.mlkit.internal", 0);
        String instanceId = preferences.getString("ml_sdk_instance_id", null);
        if (instanceId != null) {
            return instanceId;
        }

        String newInstanceId = UUID.randomUUID().toString();
        SharedPreferences preferences1 = this.context.getSharedPreferences("com.google.mlkit.internal", 0);
        SharedPreferences.Editor editor = preferences1.edit();
        // apply writes in the background, so the new id is returned at once, even before it
        // reaches disk.
        editor.putString("ml_sdk_instance_id", newInstanceId).apply();

        return newInstanceId;
    }

    static {
        Component build = Component.builder(MlKitInstanceId.class).add(Dependency.required(MlKitContext.class)).add(Dependency.required(Context.class)).factory(InstanceIdFactory.instance).build();
        component = build;
    }

}
