package ics.uci.edu.VBoard.UI;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolox.nodes.PLine;

import ics.uci.edu.VBoard.Structures.BGElementController;
import ics.uci.edu.VBoard.Structures.RelationshipController;
import ics.uci.edu.VBoard.Structures.ScrapController;
import ics.uci.edu.VBoard.UI.components.VBComponent;
import ics.uci.edu.VBoard.models.BGElementModel;
import ics.uci.edu.VBoard.models.ObjectHandlerModel;
import ics.uci.edu.VBoard.models.RelationshipModel;
import ics.uci.edu.VBoard.models.ScrapModel;
import ics.uci.edu.VBoard.models.actions.AddInternalScrap;
import ics.uci.edu.VBoard.models.actions.AddPremadeScrap;
import ics.uci.edu.VBoard.models.actions.AddRelationship;
import ics.uci.edu.VBoard.models.actions.AddScrap;
import ics.uci.edu.VBoard.models.actions.CreateBackgroundElement;
import ics.uci.edu.VBoard.models.actions.DeleteRelationship;
import ics.uci.edu.VBoard.models.actions.DeleteScraps;
import ics.uci.edu.VBoard.models.actions.DeselectScraps;
import ics.uci.edu.VBoard.models.actions.DropScrapToBackground;
import ics.uci.edu.VBoard.models.actions.DuplicateScrap;
import ics.uci.edu.VBoard.models.actions.EraseBGElement;
import ics.uci.edu.VBoard.models.actions.ExtendScrap;
import ics.uci.edu.VBoard.models.actions.LiftScrapFromBackground;
import ics.uci.edu.VBoard.models.actions.LoadState;
import ics.uci.edu.VBoard.models.actions.SelectScraps;
import ics.uci.edu.VBoard.models.actions.ThickenRelationship;
import ics.uci.edu.VBoard.models.actions.ThinRelationship;
import ics.uci.edu.VBoard.models.actions.TransformScrapToRect;
import ics.uci.edu.VBoard.models.actions.TranslateScrap;
import ics.uci.edu.VBoard.models.actions.UndoAction;
import ics.uci.edu.VBoard.models.actions.VBAction;
import ics.uci.edu.VBoard.models.actions.VBActionEvent;
import ics.uci.edu.VBoard.models.actions.VBActionListener;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

/**
 * This is a Canvas object that allows us to show a figure
 * 
 * 
 */
public class VBCanvas extends PCanvas implements Serializable {

    VBAction latestAction;

    /**
     * One counter supplies ids for scraps and relationships alike; each new object takes the
     * current value and advances it.
     */
    private int objectIdTicker = 0;

    private ArrayList<VBActionListener> actionListeners = new ArrayList<VBActionListener>();

    private ArrayList<VBComponent> components = new ArrayList<VBComponent>();

    /**
     * Random tag copied into every event this canvas fires, so receivers can tell which canvas an
     * action came from.
     */
    public double vbId;

    /**
     * Constructs a new VBCanvas
     */
    public VBCanvas() {
        // set parameters and constraints for canvas
        this.setBackground(new Color(215, 215, 131));
        Random rand = new Random();
        vbId = rand.nextDouble();
    }

    public void addComponent(VBComponent vbc) {
        components.add(vbc);
        // The component is attached to the camera, not the layer, so it is not part of getModel or
        // of layer images.
        this.getCamera().addChild(vbc);
        vbc.registerCanvas(this);
    }

    public void removeAllComponents() {
        // Components are detached from the camera before the list is emptied, since the list is
        // what names them.
        getCamera().removeChildren(components);
        components.clear();
    }

    /**
     * The live list is returned, so changes made by the caller affect this canvas.
     */
    public ArrayList<VBComponent> getVBComponents() {
        return components;
    }

    @Override
    public void setBounds(Rectangle r) {
        // Routed through the four-int overload so markers and components are updated on this path
        // too.
        setBounds(r.x, r.y, r.width, r.height);
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
        // Markers and components are resized before the canvas itself, so both are already in
        // place for the new size.
        setBoundsMarkers(w, h);
        for (VBComponent vbc : components) {
            vbc.updateBounds(w, h);
        }
        super.setBounds(x, y, w, h);
    }

    public void addVBActionListener(VBActionListener listener) {
        actionListeners.add(listener);
    }

    public boolean removeVBActionListener(VBActionListener listener) {
        return actionListeners.remove(listener);
    }

    /**
     * Needs at least one registered listener; with none, get(0) throws IndexOutOfBoundsException.
     */
    public VBActionListener getVBActionListener() {
        return actionListeners.get(0);
    }

    /**
     * Models are copied so the snapshot does not change when painters are edited later; bounds
     * markers and other node types are left out.
     */
    public ObjectHandlerModel getModel() {
        ObjectHandlerModel m = new ObjectHandlerModel();
        for (int i = 0; i < this.getLayer().getChildrenCount(); i++) {
            PNode node = this.getLayer().getChild(i);
            if (node instanceof ScrapPainter) {
                m.scraps.add(ScrapController.copy(((ScrapPainter) node).getModel()));
            } else if (node instanceof RelationshipPainter) {
                m.relationships.add(RelationshipController.copy(((RelationshipPainter) node).getModel()));
            } else if (node instanceof BGElementPainter) {
                m.bgElements.add(BGElementController.copy(((BGElementPainter) node).getModel()));
            }
        }
        // The ticker travels with the snapshot so restoring it does not hand out ids already in
        // use.
        m.objectIdTicker = objectIdTicker;
        return m;
    }

    public void changeModel(ObjectHandlerModel model) {
        this.getLayer().removeAllChildren();
        for (ScrapModel s : model.scraps) {
            ScrapPainter scrapPainter = new ScrapPainter(s);
            this.getLayer().addChild(scrapPainter);
            scrapPainter.setBounds();
        }

        for (RelationshipModel r : model.relationships) {
            RelationshipPainter relPainter = new RelationshipPainter(r);
            relPainter.setBounds();
            this.getLayer().addChild(relPainter);
            relPainter.moveToBack();
        }

        for (BGElementModel b : model.bgElements) {
            BGElementPainter bgePainter = new BGElementPainter(b);
            this.getLayer().addChild(bgePainter);
            bgePainter.moveToBack();
        }
        // removeAllChildren also dropped the bounds markers, so they are put back for the current
        // size.
        setBoundsMarkers(this.getBounds().width, this.getBounds().height);
        // Restoring the ticker makes new ids continue after the ids in the loaded model instead of
        // reusing them.
        objectIdTicker = model.objectIdTicker;
    }

    /**
     * Returns true only for the add, delete, extend and select actions; every action, recognized
     * or not, is still recorded as latestAction, sent to the listeners and followed by a repaint.
     */
    public boolean applyAction(VBAction action) {
        boolean ret = false;
        if (action instanceof AddInternalScrap) {
            addInternalScrap((AddInternalScrap) action);
            ret = true;
        } else if (action instanceof AddRelationship) {
            addRelationship((AddRelationship) action);
            ret = true;
        } else if (action instanceof AddScrap) {
            addScrap((AddScrap) action);
            ret = true;
        } else if (action instanceof DeleteScraps) {
            deleteScraps((DeleteScraps) action);
            ret = true;
        } else if (action instanceof DeselectScraps) {
            for (ScrapPainter painter : getSelectedScraps()) {
                painter.deselect();
            }
        } else if (action instanceof ExtendScrap) {
            extendScrap((ExtendScrap) action);
            ret = true;
        } else if (action instanceof LoadState) {
            changeModel(((LoadState) action).model);
        } else if (action instanceof SelectScraps) {
            selectScraps((SelectScraps) action);
            ret = true;
        } else if (action instanceof ThinRelationship) {
            thinRelationship((ThinRelationship) action);
        } else if (action instanceof ThickenRelationship) {
            thickenRelationship((ThickenRelationship) action);
        } else if (action instanceof DeleteRelationship) {
            deleteRelationship((DeleteRelationship) action);
        } else if (action instanceof TranslateScrap) {
            translateScrap((TranslateScrap) action);
        } else if (action instanceof AddPremadeScrap) {
            addPremadeScrap((AddPremadeScrap) action);
        } else if (action instanceof CreateBackgroundElement) {
            createBGElem((CreateBackgroundElement) action);
        } else if (action instanceof LiftScrapFromBackground) {
            liftScrapFromBG((LiftScrapFromBackground) action);
        } else if (action instanceof DropScrapToBackground) {
            dropScraptoBG((DropScrapToBackground) action);
        } else if (action instanceof DuplicateScrap) {
            duplicateScrap((DuplicateScrap) action);
        } else if (action instanceof EraseBGElement) {
        } else if (action instanceof UndoAction) {
            undoAction((UndoAction) action);
        } else if (action instanceof TransformScrapToRect) {
            transformScrapToRect((TransformScrapToRect) action);
        } else {
            System.err.println("PrimaryFrame:applyAction() improper action passed");
        }
        // Listeners read latestAction, so it must be set before fireListeners runs.
        latestAction = action;
        fireListeners();
        this.repaint();
        return ret;

    }

    private void undoAction(UndoAction action) {
        this.changeModel(action.ohm);
    }

    private void translateScrap(TranslateScrap action) {
        // The scrap must exist; getScrap returns null for an unknown id and the next line would
        // then fail.
        ScrapPainter painter = getScrap(action.scrapId);
        ScrapModel model = painter.getModel();
        // Moves to an absolute position, not by an offset; the painter's bounds are refreshed
        // afterwards.
        ScrapController.translateTo(model, new Point2D.Double(action.finalX, action.finalY));
        painter.setBounds();
    }

    private void transformScrapToRect(TransformScrapToRect action) {
        ScrapPainter scrap = getScrap(action.scrapId);
        ScrapController.transformToRect(scrap.getModel());
        scrap.setWidget();
        scrap.setBounds();
    }

    private void duplicateScrap(DuplicateScrap action) {
        ScrapPainter original = getScrap(action.scrapId);
        ScrapPainter dup = new ScrapPainter(ScrapController.copy(original.getModel()));
        // The copy takes a fresh id; relationships of the original are not copied.
        dup.getModel().id = objectIdTicker++;

        getLayer().addChild(dup);
        // Offset by 10 in x and y so the copy does not sit exactly on the original.
        dup.translate(10, 10);
    }

    private void dropScraptoBG(DropScrapToBackground action) {
        ScrapPainter painter = getScrap(action.scrapId);
        ScrapModel model = painter.getModel();
        for (int i = 0; i < model.encasedFigures.size(); i++) {
            BGElementPainter bgePainter = new BGElementPainter(new BGElementModel(model.encasedFigures.get(i),
                    Color.black));
            // Index 0 puts each figure beneath everything else, so later figures end up below
            // earlier ones.
            getLayer().addChild(0, bgePainter);
        }
        // The scrap and any relationships hooked to it are removed after its figures have been
        // copied out.
        deleteScraps(new DeleteScraps(new int[] { action.scrapId }));
    }

    private void liftScrapFromBG(LiftScrapFromBackground action) {
        addScrap(new AddScrap(action.poly));
    }

    private void createBGElem(CreateBackgroundElement action) {
        BGElementModel bge = new BGElementModel(action.poly, action.color);
        BGElementPainter painter = new BGElementPainter(bge);
        // Index 0 puts the new background element beneath every other node on the layer.
        getLayer().addChild(0, painter);
    }

    private void fireListeners() {
        for (VBActionListener listener : actionListeners) {
            listener.fireVBListener(new VBActionEvent(latestAction, this, this.vbId));
        }
    }

    /**
     * Sends an action to the listeners without applying it and without touching latestAction.
     */
    public void fireListeners(VBAction outsideAction) {
        for (VBActionListener listener : actionListeners) {
            listener.fireVBListener(new VBActionEvent(outsideAction, this, this.vbId));
        }
    }

    /**
     * Removes a relationship from the canvas given
     * 
     * @param action
     *            The DeleteRelationship action to be performed
     */
    private void deleteRelationship(DeleteRelationship action) {
        PNode node = null;
        for (int i = 0; i < getLayer().getChildrenCount(); i++) {
            node = getLayer().getChild(i);
            if (node instanceof RelationshipPainter
                    && ((RelationshipPainter) node).getModel().equals(action.relId)) {
                getLayer().removeChild(node);
            }
        }
    }

    /**
     * Increases the thickness of the relationship given
     * 
     * @param action
     *            The ThickenRelationship action to be executed.
     */
    private void thickenRelationship(ThickenRelationship action) {
        PNode node = null;
        for (int i = 0; i < getLayer().getChildrenCount(); i++) {
            node = getLayer().getChild(i);
            if (node instanceof RelationshipPainter
                    && ((RelationshipPainter) node).getModel().equals(action.relId)) {
                ((RelationshipPainter) node).getModel().thickness += action.amount;
            }
        }
        if (node != null) {
            node.repaint();
        }
    }

    /**
     * Decreases the thickness of the relationship given, never below 1
     * 
     * @param action
     *            The ThinRelationship action to be executed
     */
    private void thinRelationship(ThinRelationship action) {
        PNode node = null;
        for (int i = 0; i < getLayer().getChildrenCount(); i++) {
            node = getLayer().getChild(i);
            if (node instanceof RelationshipPainter
                    && ((RelationshipPainter) node).getModel().equals(action.relId)) {
                RelationshipPainter painter = (RelationshipPainter) node;
                painter.getModel().thickness -= action.amount;
                // Thickness never drops below 1, e.g. 3 thinned by 5 gives 1.
                if (painter.getModel().thickness < 1) {
                    painter.getModel().thickness = 1;
                }

            }
        }
        if (node != null) {
            node.repaint();
        }
    }

    /**
     * Extends the scrap by the given extension
     * 
     * @param action
     *            Extend scrap action to be executed
     */
    private void extendScrap(ExtendScrap action) {
        ScrapPainter painter = getScrap(action.scrapId);
        ScrapController.extend(painter.getModel(), action.extension);
        painter.setWidget();
        painter.setBounds();
    }

    /**
     * Create a relationship between two scraps
     * 
     * @param action
     *            The AddRelationship action to be executed
     */
    private void addRelationship(AddRelationship action) {
        RelationshipPainter painter = new RelationshipPainter(new RelationshipModel(action.scrapId1, action.scrapId2,
                action.point1.getX(), action.point1.getY(), action.point2.getX(), action.point2.getY(),
                objectIdTicker++));
        painter.setBounds();
        getLayer().addChild(painter);
    }

    /**
     * Add an additional drawing figure to the current scrap
     * 
     * @param action
     *            The AddInternalScrap action to be executed
     */
    private void addInternalScrap(AddInternalScrap action) {
        for (int i = 0; i < getLayer().getChildrenCount(); i++) {
            if (getLayer().getChild(i) instanceof ScrapPainter
                    && ((ScrapPainter) getLayer().getChild(i)).getModel().equals(action.scrapId)) {
                ScrapController.addDrawingFigure(((ScrapPainter) getLayer().getChild(i)).getModel(), action.p,
                        action.c);
            }
        }
    }

    /**
     * Marks the scraps with the given ids as selected (outlines are drawn to indicate they are selected)
     * 
     * @param scraps
     *            SelectScrap action to be executed
     */
    private void selectScraps(SelectScraps scraps) {
        for (int i = 0; i < getLayer().getChildrenCount(); i++) {
            if (getLayer().getChild(i) instanceof ScrapPainter) {
                for (int j = 0; j < scraps.scrapIds.length; j++) {
                    // Only direct children of the layer are checked; ids with no matching scrap
                    // are ignored.
                    if (((ScrapPainter) getLayer().getChild(i)).getModel().equals(scraps.scrapIds[j])) {
                        ((ScrapPainter) getLayer().getChild(i)).select();
                    }
                }
            }
        }
    }

    /**
     * Adds a new scrap to the model
     * 
     * @param action
     *            The AddScrap action to be executed
     */
    private void addScrap(AddScrap action) {
        ScrapModel temp = new ScrapModel(action.p, objectIdTicker++);
        // Walking down from the top keeps indexes valid while absorbed background elements are
        // removed; each element lying inside the new outline becomes a drawing figure of the new
        // scrap, topmost first.
        for (int i = getLayer().getChildrenCount() - 1; i >= 0; i--) {
            if (getLayer().getChild(i) instanceof BGElementPainter) {
                BGElementModel bgeModel = ((BGElementPainter) getLayer().getChild(i)).getModel();
                if (BGElementController.containedBy(bgeModel, action.p)) {
                    this.getLayer().removeChild(i);
                    ScrapController.addDrawingFigure(temp, bgeModel.poly, bgeModel.color);
                }
            }
        }
        ScrapPainter painter = new ScrapPainter(temp);
        painter.setBounds();

        int highestBGElem = -1;
        for (int i = 0; i < getLayer().getChildrenCount(); i++) {
            if (getLayer().getChild(i) instanceof BGElementPainter && i > highestBGElem) {
                highestBGElem = i;
            }
        }

        // Scraps go in just above the topmost background element, so every background element
        // stays beneath them; with no background elements the index is 0.
        getLayer().addChild(highestBGElem + 1, painter);
    }

    /**
     * This method is designed to load multiple scraps and multiple relationships to a canvas at once.
     * 
     * @param action
     *            This contains the ScrapModels and RelationshipModels to be loaded in the VBCanvas.
     */
    private void addPremadeScrap(AddPremadeScrap action) {
        // Relationships take their new ids from the ticker before any scrap does; their hooks
        // still hold the incoming scrap ids until the loop below rewrites them.
        for (RelationshipModel rm : action.rels) {
            rm.id = objectIdTicker++;
            RelationshipPainter painterR = new RelationshipPainter(rm);
            painterR.setBounds();
            getLayer().addChild(painterR);
        }
        // the scraps' old ids are looked up on the hooks as they came, so no hook is changed twice
        ArrayList<RelationshipModel> hooks = new ArrayList<RelationshipModel>();
        for (RelationshipModel rm : action.rels) {
            hooks.add(RelationshipController.copy(rm));
        }
        for (ScrapModel sm : action.scraps) {
            int oldId = sm.id;
            // The old id is kept so relationships hooked to it can be pointed at the new one.
            sm.id = objectIdTicker++;
            ScrapPainter painterS = new ScrapPainter(sm);
            painterS.setBounds();
            getLayer().addChild(painterS);
            for (int i = 0; i < action.rels.size(); i++) {
                RelationshipModel rm = action.rels.get(i);
                if (hooks.get(i).hook1 == oldId) {
                    rm.hook1 = sm.id;
                }
                else if (hooks.get(i).hook2 == oldId) {
                    rm.hook2 = sm.id;
                }
            }
        }
    }

    /**
     * Deletes the scraps with the given ids and any relationships connected to them.
     * 
     * @param action
     *            The DeleteScraps action to be executed
     */
    private void deleteScraps(DeleteScraps action) {
        // Walking down from the top keeps indexes valid after a removal; the break stops the same
        // index from being checked again once its child is gone.
        for (int i = getLayer().getChildrenCount() - 1; i >= 0; i--) {
            if (getLayer().getChild(i) instanceof ScrapPainter) {
                for (int j = 0; j < action.scrapIds.length; j++) {
                    if (((ScrapPainter) getLayer().getChild(i)).getModel().equals(action.scrapIds[j])) {
                        getLayer().removeChild(i);
                        break;
                    }
                }
            }
        }
        // Second pass runs after the scraps are gone and removes every relationship hooked to any
        // of the deleted ids.
        for (int i = getLayer().getChildrenCount() - 1; i >= 0; i--) {
            if (getLayer().getChild(i) instanceof RelationshipPainter) {
                RelationshipPainter rPainter = (RelationshipPainter) getLayer().getChild(i);
                for (int j = 0; j < action.scrapIds.length; j++) {
                    if (RelationshipController.connectedTo(rPainter.getModel(), action.scrapIds[j])) {
                        getLayer().removeChild(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Accesses the scrap painter with the given id
     * 
     * @param id
     *            The id of the scrap
     * @return The matching scrap, or null if there is none
     */
    public ScrapPainter getScrap(int id) {
        for (int i = 0; i < getLayer().getChildrenCount(); i++) {
            if (getLayer().getChild(i) instanceof ScrapPainter
                    && ((ScrapPainter) getLayer().getChild(i)).getModel().equals(id)) {
                return (ScrapPainter) getLayer().getChild(i);
            }
        }
        return null;
    }

    /**
     * @return An image of the canvas's layer
     */
    public Image getImage() {
        // A fully transparent background, so only the drawn nodes show.
        return this.getImage(new Color(0, 0, 0, 0));
    }

    /**
     * Returns the image of all of the scraps and relationships in the layer with a specified background color
     * 
     * @param background
     *            The color of the background for the image
     * @return
     *         The image of the scraps
     */
    public Image getImage(Color background) {
        // An empty canvas is given a 500x500 size first, which also moves the bounds markers,
        // since an image cannot have a zero dimension.
        if (this.getBounds().width < 1 || this.getBounds().height < 1) {
            this.setBounds(0, 0, 500, 500);
        }

        BufferedImage image = new BufferedImage(this.getBounds().width, this.getBounds().height,
                BufferedImage.TYPE_INT_ARGB);

        return getLayer().toImage(image, background);
    }

    /**
     * @param img
     *            The image to be scaled
     * @param width
     *            The new width
     * @param height
     *            The new height
     * @param hints
     *            The hints for image scaling
     * @return The proportionately scaled image off of the width and height and min ratio
     */
    public static Image getProportionateScaledImage(Image img, int width, int height, int hints) {
        double imgW = img.getWidth(null);
        double imgH = img.getHeight(null);
        double ratio;
        // The smaller ratio is used so the result fits both limits: a 400x200 image into 100x100
        // gives ratios 0.25 and 0.5, so 0.25 and a 100x50 result.
        if ((width / imgW) < (height / imgH)) {
            ratio = width / imgW;
        } else {
            ratio = height / imgH;
        }

        // intValue truncates, so a scaled size of 49.9 becomes 49.
        int finalWidth = new Double(img.getWidth(null) * ratio).intValue();
        int finalHeight = new Double(img.getHeight(null) * ratio).intValue();
        return img.getScaledInstance(finalWidth, finalHeight, hints);
    }

    /**
     * @param boundsX
     *            The width for the image
     * @param boundsY
     *            The height for the image
     * @return An image scaled to a certain size
     */
    public Image getImage(int boundsX, int boundsY) {
        // An empty layer gives a blank 100x100 image whatever size was asked for.
        if (getLayer().getChildrenCount() == 0) {
            BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
            return image;
        }
        return this.getLayer().toImage(boundsX, boundsY, null);
    }

    /**
     * Get the image corresponding to a particular scrap
     * 
     * @param nodeId
     *            The id of the node which we choose for the image
     * @return The image of the node
     */
    public Image getNodeImage(int nodeId) {
        ScrapPainter scrap = getScrap(nodeId);
        // Fails when no scrap has this id, since getScrap then returns null.
        return scrap.toImage();
    }

    public int getObjectIdTicker() {
        return objectIdTicker;
    }

    /**
     * This private class is there only to tag the elements on this scene so they can be found and their position set on resize events.
     * 
     * 
     */
    private class BoundsMarker extends PLine {
        // empty class

    }

    /**
     * Returns a list of the scraps currently selected by this canvas.
     * 
     * @return
     *         A list of the ScrapPainters that are currently selected by this canvas.
     */
    public ArrayList<ScrapPainter> getSelectedScraps() {
        ArrayList<ScrapPainter> ret = new ArrayList<ScrapPainter>();

        // getAllNodes walks the whole subtree, so selected scraps nested below other nodes are
        // found too, unlike the lookups above, which check only direct children of the layer.
        for (Object node : this.getLayer().getAllNodes()) {
            if (node instanceof ScrapPainter) {
                if (((ScrapPainter) node).isSelected()) {
                    ret.add((ScrapPainter) node);
                }
            }
        }

        return ret;
    }

    /**
     * Two zero-length lines, one at the origin and one at (w, h), make the layer's full bounds
     * span the whole canvas even when the content is smaller, so images of the layer keep the
     * canvas extent.
     */
    private void setBoundsMarkers(int w, int h) {
        // walk backwards so removing a marker does not skip the one after it
        for (int i = getLayer().getChildrenCount() - 1; i >= 0; i--) {
            if (getLayer().getChild(i) instanceof BoundsMarker) {
                getLayer().removeChild(i);
            }
        }

        BoundsMarker point = new BoundsMarker();
        point.addPoint(0, w, h);
        point.addPoint(1, w, h);
        this.getLayer().addChild(point);

        BoundsMarker point2 = new BoundsMarker();
        point2.addPoint(0, 0, 0);
        point2.addPoint(1, 0, 0);
        this.getLayer().addChild(point2);
    }

}
