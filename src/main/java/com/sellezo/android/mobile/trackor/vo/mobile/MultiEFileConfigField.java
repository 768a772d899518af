/*
 * A field holding several electronic files. The constructor builds one thumbnail per file piece,
 * in the same order, so an index into files matches an index into thumbnails. Non-image files get
 * their file-type icon as the drawable right away. Image thumbnails start with a null drawable and
 * are filled in later. Key lookups scan the file pieces and then use the matching index to pick
 * the thumbnail. The field has a value when it holds at least one file; asking for a display value
 * or a default thumbnail throws.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.content.res.Resources;

import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.cf.ElectronicFileType;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MultiEFileConfigField extends ConfigField implements EFilePanelExpandable, EFileThumbnailsHolder {
    private final List<MultiEFileFieldPiece> files;
    private boolean expanded;
    private boolean thumbnailForceReload = true;
    private final List<EFileThumbnail> thumbnails;

    public MultiEFileConfigField(Resources resources, Builder builder, List<MultiEFileFieldPiece> files) {
        super(builder);
        this.files = files;

        this.thumbnails = new ArrayList<>();
        Stream.of(files)
            .forEach(piece -> {
                EFileThumbnail thumbnail = new EFileThumbnail(piece.getKey());
                ElectronicFileType fileType;

                try {
                    // A blob type string that names no ElectronicFileType makes valueOf throw
                    // IllegalArgumentException, which falls back to UNKNOWN.
                    fileType = ElectronicFileType.valueOf(piece.getBlobType());
                } catch (IllegalArgumentException e) {
                    fileType = ElectronicFileType.UNKNOWN;
                }

                // Images are left null so that the placeholder shows until a loaded bitmap is set.
                thumbnail.setThumbnailDrawable(fileType != ElectronicFileType.IMAGE ?
                        resources.getDrawable(fileType.getDrawable(), null) : null);

                thumbnails.add(thumbnail);
            });

    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void toggleExpanded() {
        if (isDisabled()) {
            return;
        }

        this.expanded = !this.expanded;
    }

    public boolean shouldShowRetryLoadThumbnail() {
        // True as soon as any one thumbnail has its error flag set; false for an empty list.
        return Stream.of(thumbnails).map(EFileThumbnail::isThumbnailLoadErrored)
                .anyMatch(Boolean.TRUE::equals);
    }

    @Override
    public EFileThumbnail getThumbnail(int position) {
        // A position at or past the end returns null instead of throwing.
        if (position >= thumbnails.size()) {
            return null;
        }

        return thumbnails.get(position);
    }

    @Override
    public EFileThumbnail getThumbnail() {
        // A multi-file field has no single default thumbnail, so callers must ask by index or by
        // key.
        throw new UnsupportedOperationException("Unable get default thumbnail for multi efile");
    }

    @Override
    public EFileThumbnail getThumbnailByKey(String key) {
        // Limiting to thumbnails.size() keeps the found index valid for thumbnails.get; the first
        // matching key wins. For example, with keys [a, b, c], the key "b" gives index 1, which
        // returns thumbnails.get(1); an unknown key returns null.
        return Stream.of(files)
                .limit(thumbnails.size())
                .findIndexed((index, piece) -> piece.getKey().equals(key))
                .map(IntPair::getFirst)
                .map(thumbnails::get)
                .orElse(null);
    }

    @Override
    public List<EFileThumbnail> getThumbnails() {
        return thumbnails;
    }

    @Override
    public boolean isThumbnailForceReload() {
        return thumbnailForceReload;
    }

    @Override
    public void setThumbnailForceReload(boolean thumbnailForceReload) {
        this.thumbnailForceReload = thumbnailForceReload;
    }

    public Maybe<String> getFileNameForKey(String key) {
        // Emits the file name of the first piece with that key, or completes empty when no piece
        // matches.
        return Observable.fromIterable(files)
                .filter(file -> file.getKey().equals(key))
                .firstElement()
                .map(MultiEFileFieldPiece::getFileName);
    }

    public Maybe<String> getKeyForPosition(int position) {
        // If files.get throws exactly IndexOutOfBoundsException, the Maybe completes empty instead
        // of emitting an error.
        return Maybe.fromCallable(() -> files.get(position))
                .onErrorComplete(e -> e.getClass() == IndexOutOfBoundsException.class)
                .map(MultiEFileFieldPiece::getKey);
    }

    @Override
    public String getDisplayValue() {
        // A field with several files has no single display string.
        throw new UnsupportedOperationException("Multi EFile field does't support display value");
    }

    @Override
    public boolean isValuePresent() {
        // Counts file pieces only; thumbnail state does not affect the result.
        return files.size() > 0;
    }


    public int getFilesCount() {
        return files.size();
    }

    public Stream<MultiEFileFieldPiece> getImageFilesStream() {
        // Filters by each piece's blob type through isImageBlobType, separately from the thumbnail
        // drawables set in the constructor.
        return Stream.of(files)
                .filter(file -> ElectronicFileType.isImageBlobType(file.getBlobType()));
    }

    public ConfigFieldState getPieceStateForKey(String key) {
        // Returns the state of the first piece with that key, or null when no piece matches.
        return Stream.of(files)
                .filter(piece -> piece.getKey().equals(key))
                .map(MultiEFileFieldPiece::getFileState)
                .findFirst()
                .orElse(null);
    }
}
