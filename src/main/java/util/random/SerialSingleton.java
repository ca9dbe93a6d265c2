/*
 * Serializable marker; readResolve makes deserializing it yield the shared RandomBase.INSTANCE.
 */
package util.random;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class SerialSingleton implements Serializable {
   private static final long serialVersionUID = 0;

   @NotNull
   public static final SerialSingleton INSTANCE = new SerialSingleton();

   private final Object readResolve() {
      return RandomBase.INSTANCE;
   }
}
