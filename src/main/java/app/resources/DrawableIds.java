package app.resources;

public final class DrawableIds {				// Class for drawable ids

}
