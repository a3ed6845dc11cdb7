package fr.zalmevia.entreprise.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
