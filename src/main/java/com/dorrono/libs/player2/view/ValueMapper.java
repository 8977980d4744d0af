/*
 * Maps a horizontal coordinate to a value along a straight line that always passes through
 * (pivotX, toValue). The constructor picks the slope from several cases that compare the value
 * range with the spans left and right of the pivot. map() rounds the line's value at x.
 */
package com.dorrono.libs.player2.view;

class ValueMapper {
    long fromValue;
    long valueDelta;
    long toValue;

    int fromX;
    int toX;
    int totalSpan;

    float pivotX;
    float leftSpan;
    float rightSpan;
    float midX;

    float slope;
    float intercept;

    public ValueMapper(long fromValue, int fromX, int toX, long toValue, float pivotX) {
        this.fromValue = fromValue;
        this.fromX = fromX;
        this.toX = toX;
        this.toValue = toValue;
        this.pivotX = pivotX;

        leftSpan = pivotX - fromX;
        rightSpan = toX - pivotX;
        totalSpan = toX - fromX;
        valueDelta = fromValue - toValue;
        // Integer division happens before the float widening, so an odd sum is truncated.
        midX = (fromX + toX)/2;


        if (totalSpan*toValue >= fromValue*leftSpan) {
            if (totalSpan*toValue > fromValue*2*leftSpan) {
                slope = (float) (toValue - fromValue)/(pivotX - midX);
            } else {
                if (pivotX == fromX) {
                    slope = (float) (toValue - fromValue)/(pivotX - midX);
                } else {
                    slope = (float) toValue/leftSpan;
                }
            }
        } else {
            if (valueDelta*totalSpan > fromValue*2*rightSpan) {
                slope = (float) toValue/(pivotX - midX);
            } else {
                if (pivotX == toX) {
                    slope = (float) toValue/(pivotX - midX);
                } else {
                    slope = (float) (toValue - fromValue)/(pivotX - toX);
                }
            }
        }

        // Anchors the line at the pivot. Example: fromValue 100, fromX 0, toX 200, toValue 50 and
        // pivotX 100 give slope 50/100 = 0.5 and intercept 0, so map(200) = 100.
        intercept = toValue - slope*pivotX;
    }

    public int map(float x) {
        return Math.round(slope*x + intercept);
    }
}
