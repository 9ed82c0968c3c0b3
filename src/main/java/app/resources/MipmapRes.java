package app.resources;

public final class MipmapRes {					// Class for mipmap ids

}
