package com.taltaria.app;

public final class R
{
  private R()
  {
  }

  public static final class color
  {
    public static int background = 2131099677;
    public static int on_background = 2131100471;
    public static int on_primary = 2131100472;
    public static int on_surface = 2131100473;
    public static int primary = 2131100475;
    public static int primary_dark = 2131100476;
    public static int rating_green = 2131100485;
    public static int splash_background = 2131100492;
    public static int surface = 2131100493;
    public static int surface_variant = 2131100494;
    public static int text_muted = 2131100501;
    public static int text_secondary = 2131100502;

    private color()
    {
    }
  }

  public static final class drawable
  {
    public static int ic_taltaria_logo = 2131230937;
    public static int splash = 2131231089;
    public static int tv_banner = 2131231093;

    private drawable()
    {
    }
  }

  public static final class mipmap
  {
    public static int ic_launcher = 2131755008;
    public static int ic_launcher_round = 2131755009;

    private mipmap()
    {
    }
  }

  public static final class string
  {
    public static int app_name = 2131951644;
    public static int email = 2131951671;
    public static int episode = 2131951672;
    public static int episodes = 2131951673;
    public static int error_generic = 2131951675;
    public static int favorites = 2131951734;
    public static int home = 2131951736;
    public static int live_tv = 2131951779;
    public static int loading = 2131951780;
    public static int login = 2131951781;
    public static int logout = 2131951782;
    public static int mobile = 2131951883;
    public static int movies = 2131951884;
    public static int name = 2131951947;
    public static int no_channels = 2131951949;
    public static int no_movies = 2131951950;
    public static int no_series = 2131951951;
    public static int password = 2131951957;
    public static int register = 2131951966;
    public static int related = 2131951967;
    public static int retry = 2131951968;
    public static int search = 2131951969;
    public static int season = 2131951974;
    public static int series = 2131951976;
    public static int username = 2131951986;
    public static int watch_now = 2131951989;

    private string()
    {
    }
  }

  public static final class style
  {
    public static int Theme_TaltaRia = 2132017836;
    public static int Theme_TaltaRia_Player = 2132017837;
    public static int Theme_TaltaRia_Splash = 2132017838;

    private style()
    {
    }
  }

  public static final class xml
  {
    public static int network_security_config = 2132213760;

    private xml()
    {
    }
  }
}
