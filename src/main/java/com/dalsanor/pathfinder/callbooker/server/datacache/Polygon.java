/*
 * Tests whether an integer point lies inside a polygon whose vertices sit in a shared point list,
 * first by bounding box and then by counting edges crossed by a ray toward larger x; a point on an
 * edge or vertex counts as inside.
 */
package com.dalsanor.pathfinder.callbooker.server.datacache;

import java.awt.Point;
import java.util.ArrayList;

public  class Polygon {
	int cnt = 0, base = 0;
	int min_x, min_y, max_x, max_y;
	int areaID;

	Polygon() {
	}

	boolean Contains(ArrayList point_storage, int base, int x, int y) {
		boolean inside = false;
		if ((x < min_x) || (x > max_x) || (y < min_y) || (y > max_y)) return false;
		// Needs cnt > 0; the first edge runs from the last vertex at index to back to the vertex
		// at base.
		int i, j, flag = base - 1, to = base + cnt - 1;
		int xp = ((Point)(point_storage.get(to))).x, yp = ((Point)(point_storage.get(to))).y;
		int xi, yi;
		for (i = flag; i < to; xp = xi, yp = yi) {
			yi = ((Point)(point_storage.get(++i))).y;
			xi = ((Point)(point_storage.get(i))).x;
			if (((y < yp) && (y < yi)) || ((y > yp) && (y > yi))) continue;
			if (((y > yp) && (y < yi)) || ((y > yi) && (y < yp))) {
				// Edge (0,0)-(10,10) meets y = 5 at x 0 + 5*10/10 = 5, which is at least 3, so the
				// point (3,5) toggles.
				if ((xp + (y - yp)*(xi-xp)/(yi-yp)) >= x) inside = !inside;
				continue;
			}
			if (yp == yi)
				if (((x >= xp) && (x <= xi)) || ((x >= xi) && (x <= xp))) return true;
				else continue;
			// Here y equals just one endpoint; handling it only at yi counts each vertex once.
			if (y != yi) continue;
			// here only if (y==yi)
			if (x == xi) return true;
			// A vertex right of the point flips the state only when the previous and next vertices
			// lie on opposite sides of y, so a peak touching the ray is not counted.
			if (x < xi) {
				// When this j wraps it goes back to base, the polygon's first vertex.
				j = (i+1) <= to ? i+1 : base;
				int yn = ((Point)(point_storage.get(j))).y;
				if (((yp < yi) && (yi < yn)) || ((yp > yi) && (yi > yn))) inside
					= !inside;
				continue;
			}
		}// end for

		return inside;
	}
}
