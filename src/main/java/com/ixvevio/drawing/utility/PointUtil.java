/*
 * Plane-geometry helpers for PointF and raw float coordinates: distances, point-to-segment and
 * point-to-line distance, line intersection, a point-in-triangle test and clamping. Two private
 * kernels are shared by several methods. cross gives twice the signed area of a triangle, and dot
 * says whether a point lies past the end of a segment. intersect first handles pairs whose two
 * ends coincide, using distance checks, and otherwise solves for the parameters along both lines.
 */
package com.ixvevio.drawing.utility;

import android.graphics.PointF;

public abstract class PointUtil {
	
    /**
     * Z component of (p1-pp)×(p2-pp): twice the signed area of triangle pp,p1,p2. It is zero when
     * the three points are collinear.
     */
    private static float cross(final PointF pp, final PointF p1, final PointF p2) {
        return ((p1.x - pp.x) * (p2.y - pp.y) - (p1.y - pp.y) * (p2.x - pp.x));
    }

    /**
     * (p1-pp)·(p2-p1) is positive when p2 lies beyond p1 as seen from pp. For example, pp=(0,0),
     * p1=(10,0), p2=(12,0) gives 10·2=20.
     */
    private static float dot(final PointF pp, final PointF p1, final PointF p2) {
        return ((p1.x - pp.x) * (p2.x - p1.x) + (p1.y - pp.y) * (p2.y - p1.y));
    }
    
	public static boolean lineIntersection2D(PointF result, final PointF a, final PointF b, final PointF c, final PointF d) {
        // Always uses unbounded mode, so ab and cd are treated as infinite lines.
        return intersect(result, a, b, c, d, true);
    }

    // When unbounded is false, the intersection must lie within both segments ab and cd.
    private static boolean intersect(PointF result, final PointF a, final PointF b, final PointF c, final PointF d, final boolean unbounded) {
        final boolean firstIsPoint = isSamePoint(a, b);
        final boolean secondIsPoint = isSamePoint(c, d);

        if (firstIsPoint && secondIsPoint) {
            // Two single points meet only when their distance compares exactly equal to 0.
            final boolean intersects = Float.compare(distance(a, c), 0.0F) == 0;
            if (intersects) {
                result.set(a);
            }
            return intersects;
        }

        if (firstIsPoint) {
            // Here a must lie exactly on segment cd (the segment, not the line), in both modes.
            final boolean intersects = Float.compare(distanceFromLineSegment(a, c, d), 0.0F) == 0;
            if (intersects) {
                result.set(a);
            }
            return intersects;
        }

        if (secondIsPoint) {
            final boolean intersects = Float.compare(distanceFromLineSegment(c, a, b), 0.0F) == 0;
            if (intersects) {
                result.set(c);
            }
            return intersects;
        }

        // The denominator is cd×ab and is zero for parallel lines. ua and ub are the parameters
        // along ab and cd. For example, a=(0,0), b=(10,0), c=(5,-5), d=(5,5) gives 100, numerators
        // 50 and 50, ua=0.5 and the result (5,0).
        final float denominator = (d.y - c.y) * (b.x - a.x) - (d.x - c.x) * (b.y - a.y);
        final float numeratorA = (d.x - c.x) * (a.y - c.y) - (d.y - c.y) * (a.x - c.x);
        final float numeratorB = (b.x - a.x) * (a.y - c.y) - (b.y - a.y) * (a.x - c.x);

        // With both numerators zero, a lies on line cd and c lies on line ab, so the else branch
        // treats the lines as overlapping.
        if (numeratorA != 0.0F || numeratorB != 0.0F) {
            if (denominator == 0.0F) {
                return false; // parallel
            }

            final float ua = numeratorA / denominator;
            final float ub = numeratorB / denominator;

            if (!unbounded) {
                // In bounded mode, each parameter must lie in 0..1 for the point to sit on both
                // segments.
                if (!(ua >= 0.0F) || !(ua <= 1.0F)) {
                    return false;
                }
                if (!(ub >= 0.0F) || !(ub <= 1.0F)) {
                    return false;
                }
            }

            result.set(a.x + (b.x - a.x) * ua, a.y + ua * (b.y - a.y));
        } else {
            // project c and d onto ab along its dominant axis and take the start of the overlap
            final float deltaX = b.x - a.x;
            final float deltaY = b.y - a.y;
            final float t0;
            final float t1;
            // Dividing by the larger component keeps the divisor away from zero. It is nonzero
            // here because ab has distinct ends.
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                t0 = (c.x - a.x) / deltaX;
                t1 = (d.x - a.x) / deltaX;
            } else {
                t0 = (c.y - a.y) / deltaY;
                t1 = (d.y - a.y) / deltaY;
            }

            final float min = Math.min(t0, t1);
            final float max = Math.max(t0, t1);
            // Clamped to the start of ab. With a=(0,0), b=(10,0), c=(4,0), d=(20,0): t0=0.4, t1=2,
            // start=0.4, result (4,0). Unbounded lines meet even where the segments do not overlap.
            final float start = Math.max(0.0F, min);
            if (!unbounded && start > Math.min(1.0F, max)) {
                return false;
            }

            // Interpolates from a to b at parameter start: 0 gives a and 1 gives b.
            final float rest = 1.0F - start;
            result.set(b.x * start + a.x * rest, b.y * start + a.y * rest);
        }
        return true;
    }
    
    
	private static boolean isSamePoint(PointF p, PointF q) {
		// Differences below Float.MIN_NORMAL count as equal, which in practice means exact
		// equality for normal-range coordinates.
		return Math.abs(p.x - q.x) < Float.MIN_NORMAL && Math.abs(p.y - q.y) < Float.MIN_NORMAL; 
	}
	
	public static float distance(PointF p, PointF q) {
		return distance(p.x, p.y, q.x, q.y);
	}
	
	public static float distance(float ax, float ay, float bx, float by) {
		float deltaX = ax - bx;
		float deltaY = ay - by;
		return (float)Math.sqrt(deltaX * deltaX + deltaY * deltaY);
	}
	
    public static float distanceFromLineSegment(PointF r, PointF p, PointF q) {
        // dot(p,q,r)>0 means r lies past q, and dot(q,p,r)>0 means r lies before p; otherwise the
        // perpendicular distance is used. For example, r=(5,3), p=(0,0), q=(10,0) gives both dots
        // -50 and cross 30, so the result is 30/10=3.
        float dist = cross(p, q, r) / distance(p, q);
        if (PointUtil.dot(p, q, r) > 0) {
            return PointUtil.distance(q, r);
        }
        else if (PointUtil.dot(q, p, r) > 0) {
            return PointUtil.distance(p, r);
        }
        return Math.abs(dist);
    }

    public static float distanceFromLineSegment(float rx, float ry, float px, float py, float qx, float qy) {
        // Same case split as the PointF version, but it computes the perpendicular distance only
        // when neither end is nearer.
        if (dot(px, py, qx, qy, rx, ry) > 0) {
            return distance(qx, qy, rx, ry);
        } else if (dot(qx, qy, px, py, rx, ry) > 0) {
            return distance(px, py, rx, ry);
        } else {
            return distanceFromLine(rx, ry, px, py, qx, qy);
        }
    }

    public static float distanceFromLine(float rx, float ry, float px, float py, float qx, float qy) {
        // Distance to the infinite line through p and q, which must be distinct points.
        return Math.abs(cross(px, py, qx, qy, rx, ry) / distance(px, py, qx, qy));
    }
    
    public static boolean isPointInTriangle(PointF p, PointF p0, PointF p1, PointF p2) {
    	// When all three vertices are equal, only that exact point counts as inside.
    	boolean noTriangle = p0.equals(p1) && p1.equals(p2);
    	if (noTriangle) {
    		return p.equals(p0);
    	}
    	
    	//без проверок дальше алгоритм не работает
        if (!p0.equals(p1) && !p1.equals(p2)) {
	        //точка лежит на одной вертикальной или горизонтальной линии
            if (p0.equals(p2)) {
            	// When p0 equals p2, the triangle collapses to segment p0-p1.
            	return distanceFromLineSegment(p, p0, p1) < Float.MIN_NORMAL;
            } 
            
            // Each flag says whether p lies on the non-positive side of one edge. All three
            // agreeing means p is on the same side of every edge, whichever way the vertices wind.
            boolean position0 = cross(p, p0, p1) < Float.MIN_NORMAL;
    	    boolean position1 = cross(p, p1, p2) < Float.MIN_NORMAL;
    	    boolean position2 = cross(p, p2, p0) < Float.MIN_NORMAL;
    	    
    		return position0 == position1 && position1 == position2;
        } else {
     	   //линия - точка
     	   return distanceFromLineSegment(p, p0, p2) < Float.MIN_NORMAL;
        }
    }

    /**
     * Clamps x into 0..width and y into 0..height. For example, (-3,50) in 20×40 becomes (0,40).
     * The upper bound is applied first, so a negative bound ends as 0.
     */
    public static void clipToBounds(final PointF point, final int fWidthInt, final int fHeightInt) {
        point.x = (point.x > fWidthInt) ? fWidthInt : point.x;
        point.x = (point.x < 0) ? 0 : point.x;
        point.y = (point.y > fHeightInt) ? fHeightInt : point.y;
        point.y = (point.y < 0) ? 0 : point.y;
    }


    private static float cross(final float px, final float py, final float qx, final float qy, final float rx, final float ry) {
        return ((qx - px) * (ry - py) - (qy - py) * (rx - px));
    }

    private static float dot(final float px, final float py, final float qx, final float qy, final float rx, final float ry) {
        // (q-p)·(r-q), the same test as the PointF dot.
        return ((qx - px) * (rx - qx) + (qy - py) * (ry - qy));
    }


    public static boolean isInBounds(float x, float y, float left, float top, float right, float bottom) {
        // Every edge is inclusive, so points on the border count as inside.
        return ( x >= left && x <= right && y >= top && y <= bottom );
    }
}
