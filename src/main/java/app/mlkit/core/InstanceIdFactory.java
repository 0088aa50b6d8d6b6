/*
 * Component factory that builds an MlKitInstanceId from the Context held in the component
 * container. It is the factory registered in MlKitInstanceId's component declaration.
 */
package app.mlkit.core;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class InstanceIdFactory implements ComponentFactory {

    public static final InstanceIdFactory instance;

    static {
        instance = new InstanceIdFactory();
    }

    @Override
    public final Object create(ComponentContainer container) {
        Context context = (Context) container.get(Context.class);
        MlKitInstanceId instanceId = new MlKitInstanceId(context);
        return instanceId;
    }
}
