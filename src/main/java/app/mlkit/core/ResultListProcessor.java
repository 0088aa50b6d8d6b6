/*
 * Serially run task base whose subclasses turn an InputImage into a result list, reporting
 * failures as MlKitException.
 */
package app.mlkit.core;

import com.google.mlkit.common.MlKitException;

import image.InputImage;

import java.util.List;

public abstract class ResultListProcessor<T, S> extends ContinuationTask {

    public ResultListProcessor() {
    }

    public abstract List detect(InputImage inputImage) throws MlKitException;
}
