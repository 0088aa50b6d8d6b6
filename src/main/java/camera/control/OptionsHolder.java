/*
 * Wraps an `f_2` options object and exposes it through `k`. The nested `Builder` collects options
 * in an `m_2` from `m_2.E()`, and `build` wraps `n_2.D` of them in a new holder.
 */
package camera.control;

import androidx.camera.core.impl.f_2;
import androidx.camera.core.impl.l_2;
import androidx.camera.core.impl.m_2;
import androidx.camera.core.impl.n_2;
import androidx.camera.core.impl.p_2;

import camerax.ConfigBuilder;

public class OptionsHolder
  implements p_2
{
  public final f_2 options;
  
  public OptionsHolder(f_2 options)
  {
    this.options = options;
  }
  
  @Override
  public final f_2 k()
  {
    return options;
  }
  
  public static final class Builder
    implements ConfigBuilder<OptionsHolder>
  {
    public final m_2 optionsBuilder = m_2.E();
    
    public static Builder from(f_2 config)
    {
      Builder builder = new Builder();
      // The builder and the source config are handed to `config.c` inside a kind-0
      // `DelegatingCallback`.
      config.c(new DelegatingCallback(0, builder, config));
      return builder;
    }
    
    public final OptionsHolder build()
    {
      return new OptionsHolder(n_2.D(optionsBuilder));
    }
    
    @Override
    public final l_2 getMutableConfig()
    {
      // `throw null` raises a `NullPointerException`, so this method never returns a config.
      throw null;
    }
  }
}
