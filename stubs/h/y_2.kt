// Stand-in for AppCompat's twilight state (TwilightManager.TwilightState); nothing reads it.
package h

class y_2
