package fr.zalrolor.app.document;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.actionlistener.document.AbstractScripting;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Ouverture de la gestion des scripts.
 * <p>
 * Le travail du noyau {@link AbstractScripting}, offert par le menu du programme : une fenêtre liste les travaux du
 * menu qui se laissent enchaîner ({@link ActionScriptListener}) ; l’utilisateur en met plusieurs dans l’ordre, puis
 * les exécute : chaque travail, à sa fin, prévient son écouteur de script, qui démarre le suivant. Le dernier
 * travail n’a pas d’écouteur et continue comme depuis le menu.
 */
public class Scripting extends AbstractScripting {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Les travaux du script, dans l’ordre.
     */
    private final transient DefaultListModel<AbstractActionListener> script;

    /**
     * La fenêtre de gestion des scripts, construite à la première ouverture.
     */
    private transient JDialog window;

    /**
     * Constructeur : le titre du travail nomme son élément de menu.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     */
    public Scripting(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Ouverture de la gestion des scripts."));
        script = new DefaultListModel<>();
    }

    /**
     * Affiche la fenêtre de gestion des scripts.
     */
    @Override
    public void configuration() {
        if (window == null) {
            window = createWindow();
        }
        window.setVisible(true);
    }

    /**
     * Les travaux du menu du programme qui se laissent enchaîner.
     *
     * @return les travaux, dans l’ordre des menus
     */
    public List<AbstractActionListener> getJobs() {
        final List<AbstractActionListener> jobs = new ArrayList<>();
        final JMenuBar bar = getFrame().getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            final JMenu menu = bar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                final Action job = menu.getItem(i).getAction();
                if (job instanceof ActionScriptListener && job instanceof AbstractActionListener) {
                    jobs.add((AbstractActionListener) job);
                }
            }
        }
        return jobs;
    }

    /**
     * Les travaux du script, dans l’ordre ; la fenêtre les montre et les modifie.
     *
     * @return la liste des travaux du script
     */
    public DefaultListModel<AbstractActionListener> getScript() {
        return script;
    }

    /**
     * Ce travail ne dessine rien avant le déplacement.
     *
     * @param closeLines
     *            les lignes fermées
     * @param extremityLines
     *            les lignes à extrémités
     */
    @Override
    public void draw(final CloseLineList<AbstractCloseLine<?>> closeLines, final List<AbstractExtremityLine<?>> extremityLines) {
        // Rien à faire
    }

    /**
     * Ce travail ne dessine rien après le déplacement.
     *
     * @param g
     *            le graphique
     * @param doc
     *            la vue
     * @param clip
     *            le rectangle à redessiner
     */
    @Override
    public void draw(final Graphics2D g, final AbstractDocView doc, final RectangleClip2D clip) {
        // Rien à faire
    }

    /**
     * Ce travail ne suit pas le déplacement de la souris.
     */
    @Override
    public void moveTreat() {
        // Rien à faire
    }

    /**
     * Exécute le script : la fenêtre se cache et le premier travail démarre comme depuis son menu.
     */
    @Override
    public void treat() {
        final List<AbstractActionListener> jobs = Collections.list(script.elements());
        // Pas d’enchaînement resté d’un script interrompu.
        for (final AbstractActionListener job : jobs) {
            ((ActionScriptListener) job).setScriptListener(null);
        }
        if (!jobs.isEmpty()) {
            if (window != null) {
                window.setVisible(false);
            }
            launch(jobs, 0);
        }
    }

    /**
     * Libère l’action du noyau de ce travail quand un autre travail démarre.
     */
    @Override
    protected void finish() {
        JobUtils.release(this);
    }

    /**
     * Ce travail ne traite pas de liste d’objets sélectionnés.
     *
     * @return une liste vide
     */
    @Override
    protected List<IsSelectedDesign<?>> getListObjSelectedTreat() {
        return new ArrayList<>();
    }

    /**
     * Ce travail ne traite pas de liste d’objets.
     *
     * @return une liste vide
     */
    @Override
    protected List<IsGraphicDesign<?>> getListObjTreat() {
        return new ArrayList<>();
    }

    /**
     * Démarre un travail du script, comme depuis son menu ; s’il n’est pas le dernier, son écouteur de script, appelé
     * à sa fin, se retire et démarre le suivant une fois l’événement en cours fini.
     *
     * @param jobs
     *            les travaux du script
     * @param index
     *            le rang du travail à démarrer
     */
    private void launch(final List<AbstractActionListener> jobs, final int index) {
        final AbstractActionListener job = jobs.get(index);
        final ActionScriptListener chained = (ActionScriptListener) job;
        if (index + 1 < jobs.size()) {
            chained.setScriptListener(ended -> {
                chained.setScriptListener(null);
                SwingUtilities.invokeLater(() -> launch(jobs, index + 1));
            });
        } else {
            chained.setScriptListener(null);
        }
        job.actionPerformed(new ActionEvent(getFrame(), ActionEvent.ACTION_PERFORMED, null));
        if (getDocCtrl().getViewActive().getCurrentActionListener() != job) {
            // Le travail n’a pas démarré (sa saisie annulée) : le script s’arrête là.
            chained.setScriptListener(null);
        }
    }

    /**
     * Ferme la fenêtre et relance le travail d’avant son ouverture.
     */
    private void close() {
        window.setVisible(false);
        startActionBefore();
    }

    /**
     * La fenêtre : les travaux du menu à gauche, le script à droite, les boutons dessous.
     *
     * @return la fenêtre, non modale, posée sur la fenêtre principale
     */
    private JDialog createWindow() {
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        final DefaultListModel<AbstractActionListener> available = new DefaultListModel<>();
        for (final AbstractActionListener job : getJobs()) {
            available.addElement(job);
        }
        final JList<AbstractActionListener> jobList = new JList<>(available);
        final JList<AbstractActionListener> scriptList = new JList<>(script);
        final DefaultListCellRenderer renderer = new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index,
                    final boolean isSelected, final boolean cellHasFocus) {
                final Object name = ((AbstractActionListener) value).getValue(Action.NAME);
                return super.getListCellRendererComponent(list, name, index, isSelected, cellHasFocus);
            }
        };
        jobList.setCellRenderer(renderer);
        scriptList.setCellRenderer(renderer);

        final JButton add = new JButton(translation.translateStr("Ajouter au script"));
        add.addActionListener(e -> jobList.getSelectedValuesList().forEach(script::addElement));
        final JButton remove = new JButton(translation.translateStr("Retirer du script"));
        remove.addActionListener(e -> scriptList.getSelectedValuesList().forEach(script::removeElement));
        final JButton run = new JButton(translation.translateStr("Exécuter"));
        run.addActionListener(e -> treat());
        final JButton closeButton = new JButton(translation.translateStr("Fermer"));
        closeButton.addActionListener(e -> close());

        final JPanel lists = new JPanel(new GridLayout(1, 2, 8, 0));
        lists.add(new JScrollPane(jobList));
        lists.add(new JScrollPane(scriptList));
        final JPanel buttons = new JPanel();
        buttons.add(add);
        buttons.add(remove);
        buttons.add(run);
        buttons.add(closeButton);

        final JDialog dialog = new JDialog(getFrame(), translation.translateStr("Gestion des scripts"), false);
        dialog.getContentPane().add(lists, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                close();
            }
        });
        dialog.pack();
        dialog.setLocationRelativeTo(getFrame());
        return dialog;
    }

    /**
     * Rien à relancer : ce travail n’installe pas d’action du noyau.
     */
    @Override
    protected void reboot() {
        // Rien à faire
    }
}
