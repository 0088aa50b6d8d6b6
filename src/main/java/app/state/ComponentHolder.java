/*
 * Creates one `ViewStateModel` and shares it with a `StateProcessor` and a `Scheduler`, alongside
 * a separate `DataHolder`.
 */
package app.state;

import processing.DataHolder;
import processing.StateProcessor;

import scheduling.Scheduler;

import viewstate.ViewStateModel;

public final class ComponentHolder
{
  public ViewStateModel viewModel;
  public final StateProcessor processor;
  public final DataHolder dataHolder;
  public final Scheduler scheduler;
  
  public ComponentHolder()
  {
    ViewStateModel model = viewModel = new ViewStateModel();
    processor = new StateProcessor(model);
    dataHolder = new DataHolder();
    // The scheduler gets 20 and the same model instance that the processor received.
    scheduler = new Scheduler(20, viewModel);
  }
}
